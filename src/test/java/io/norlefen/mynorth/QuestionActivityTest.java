/*
 * Drives QuestionActivity under Robolectric to check the first-launch city seeding, right and
 * wrong answers, the timeout, the stored record and the game-over dialog. Most tests go through
 * play, which deletes every City, saves only the given ones and builds the activity, so both
 * buttons must show those two cities. Time only moves through idle, so progress changes and
 * dialogs appear only after it runs. gameOver reads the latest dialog, so a test that expects a
 * new one resets ShadowAlertDialog first.
 */
package io.norlefen.mynorth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(QuestionActivity.class.getName(), launch.getComponent().getClassName());
		QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class, launch).setup().get();
		List<String> names = new ArrayList<>();
		for (City c : City.listAll(City.class)) names.add(c.dameNombre());
		// One City per entry of R.array.cities shows that the first launch seeded the whole list.
		assertEquals(app.getResources().getStringArray(R.array.cities).length, names.size());
		String top = text(a, R.id.button_top), bot = text(a, R.id.button_bot);
		assertTrue(names.contains(top) && names.contains(bot) && !top.equals(bot));
		assertEquals("Points: 0 ", text(a, R.id.textView2));
		assertEquals(quote(0), text(a, R.id.textViewQuote));
		LinearLayout container = a.findViewById(R.id.container);
		assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
		idle(1000);
		// One second in, the bar is expected at 20, while the timeout test expects 100 after 5100
		// ms.
		assertEquals(20, bar(a));
		((MyNorthApp) app).onCreate(); // segundo inicio
		assertEquals(names.size(), City.listAll(City.class).size());
	}

	@Test
	public void rightAnswer() {
		QuestionActivity a = play("Norte;50.0", "Sur;40.0");
		idle(1000);
		// Norte at 50.0 lies north of Sur at 40.0, so this click scores, the bar drops back to 0
		// and no dialog opens.
		button(a, "Norte").performClick();
		assertEquals("Points:1", text(a, R.id.textView2));
		assertEquals(quote(1), text(a, R.id.textViewQuote));
		assertNotEquals(text(a, R.id.button_top), text(a, R.id.button_bot));
		assertEquals(0, bar(a));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wrongAnswer() {
		button(play("Norte;50.0", "Sur;40.0"), "Sur").performClick();
		String message = gameOver();
		assertTrue(message.contains("YOU LOST !!") && message.contains("You got 0 points!"));
		// With both cities at 45.0 neither is north, so each button loses, and the reset keeps the
		// previous dialog from being read.
		for (int id : new int[] {R.id.button_top, R.id.button_bot}) { // latitudes iguales
			ShadowAlertDialog.reset();
			play("Uno;45.0", "Otro;45.0").findViewById(id).performClick();
			assertTrue(gameOver().contains("YOU LOST !!"));
		}
	}

	@Test
	public void timeout() {
		QuestionActivity a = play("Norte;50.0", "Sur;40.0");
		idle(5100);
		assertEquals(100, bar(a));
		assertTrue(gameOver().contains("You got 0 points!"));
		// A separate activity is set up and destroyed, and idling past the timeout must then raise
		// no dialog.
		Robolectric.buildActivity(QuestionActivity.class).setup().pause().stop().destroy(); // el jugador sale
		ShadowAlertDialog.reset();
		idle(5100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void record() {
		// Each pair holds the record stored before play and the one expected after one right and
		// one wrong answer: 3 stays, 0 becomes 1.
		for (int[] r : new int[][] {{3, 3}, {0, 1}}) { // record previo, record tras 1 punto
			prefs().edit().putInt("Record", r[0]).commit();
			QuestionActivity a = play("Norte;50.0", "Sur;40.0");
			// The buttons are reshuffled after a right answer, so button looks them up by name,
			// and Sur always loses.
			button(a, "Norte").performClick();
			button(a, "Sur").performClick();
			assertEquals(r[1], prefs().getInt("Record", 0));
		}
	}

	@Test
	public void close() {
		QuestionActivity a = play("Norte;50.0", "Sur;40.0");
		button(a, "Sur").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog can't be cancelled, so its positive button is the way out, and it finishes
		// the activity once the looper runs.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(a.isFinishing());
	}

	/** Guarda solo estos municipios ("nombre;latitud") y abre el juego. */
	private QuestionActivity play(String... cities) {
		City.deleteAll(City.class);
		for (String c : cities) {
			String[] p = c.split(";");
			new City(p[0], p[1], "0").save();
		}
		return Robolectric.buildActivity(QuestionActivity.class).setup().get();
	}

	private Button button(QuestionActivity a, String name) {
		Button top = a.findViewById(R.id.button_top);
		// Falls back to the bottom button whenever the top one doesn't show the name.
		return name.equals(top.getText().toString()) ? top : a.findViewById(R.id.button_bot);
	}

	private String gameOver() {
		idle(0);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String text(QuestionActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private int bar(QuestionActivity a) {
		return ((ProgressBar) a.findViewById(R.id.progressbar1)).getProgress();
	}

	private String quote(int n) {
		return app.getResources().getStringArray(R.array.north_quotes)[n];
	}

	private android.content.SharedPreferences prefs() {
		return app.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	}

	private void idle(long millis) {
		// Runs the main looper tasks that fall due within the span, so idle(0) runs only those
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
