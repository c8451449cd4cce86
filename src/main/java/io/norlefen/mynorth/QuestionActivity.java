package io.norlefen.mynorth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class QuestionActivity extends Activity implements View.OnClickListener{
	private City city_top, city_bot;  // Variables auxiliares
	private Button v_button_top, v_button_bot;
	private Integer points;
	private TextView tv_points;
	private int timeouts; // valor inicial de la progress bar al reiniciar el contador
	private int id_top, id_bot; // para inicializar las ciudades
	private String[] north_quotes; // para escoger una frase entre los resources. 
	private TextView tv_quote; // para poner nuevo textview con la frase 
	private ProgressBar mProgressBar; // progress bar
	 private CountDownTimer mCountDownTimer; // para hacer funcionar la progress bar

	// Publicidad
	  private AdView adView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);// VISTA
		v_button_top = findViewById(R.id.button_top);
		v_button_bot = findViewById(R.id.button_bot);
		tv_points = findViewById(R.id.textView2);
		tv_quote = findViewById(R.id.textViewQuote); // Es la vista que mostrara la frase
		points=0; // Puntos  inicianan a 0
		north_quotes = getResources().getStringArray(R.array.north_quotes); // Lista de frases para el juego.
		mProgressBar = findViewById(R.id.progressbar1); // Progress bar. Valor de funcionamiento 100
        // Each pair of cities gets a 5 s window, and the bar is updated roughly every 100 ms.
        mCountDownTimer = new CountDownTimer(5000, 100) { /* Contador: 5000 es el tiempo total en milisegundos, 100 es el tiempo de actualizaciones */

           @Override
           public void onTick(long millisUntilFinished) {
        	   // Maps elapsed time onto 0–100. For example, 2500 ms left gives (5000-2500)/50 =
        	   // 50.
        	   mProgressBar.setProgress((int) (5000 - (millisUntilFinished))/50); // millisUntilFinished es el tiempo que 
                 //resta para que expire el countdowntimer. La barra avanza de 0 a 100.
           }

           @Override
           public void onFinish() {
        	   // Counts timeouts. setNewCities uses this value as the bar's starting progress.
        	   timeouts++; // Se incrementa al salir por exceso de tiempo
        	   mProgressBar.setProgress(100); // Barra completa: se acaba el juego.
        	   gameOver();
           }
        };
     
        
		// Asigna los listeners a los botones para que detecte el clic en cada uno de ellos.
		v_button_bot.setOnClickListener(this);
		v_button_top.setOnClickListener(this);
		tv_quote.setText(north_quotes[0]); // Primera frase.
		tv_points.setText("Points: 0 ");
		// Publicidad
        // Create an ad.
	    adView = new AdView(this);
    	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // ID del bloque de anuncios. 
    	adView.setAdSize(AdSize.BANNER);
    	LinearLayout layout = findViewById(R.id.container);
    	layout.addView(adView);
    	// Initiate a generic request to load it with an ad.
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest); // Empieza la publicidad en modo banner
        // Runs last because it starts the timer and fills the buttons, so both must already exist.
        setNewCities(); // Se cargan las ciudades de la base de datos.
	}
	
	 // es un metodo que pone nuevos objetos tipo City elegidos al azar
	protected void setNewCities(){ // Es la funcion que asigna nuevas ciudades a los botones
		// Indices fall in 0..size-1. At least two stored cities are needed. With one city both
		// indices are always 0 and the loop below never ends, and with none the get call throws.
		id_top = (int) (Math.random() * City.listAll(City.class).size()); // pone id_top a número aleatorio de ciudades Max: Cuantas ciudades tiene la bbdd
		id_bot = (int) (Math.random() * City.listAll(City.class).size()); // Se hace lo mismo con id_bot
		while (id_top==id_bot) { // Para garantizar que no sean iguales
			id_bot = (int) (Math.random() * City.listAll(City.class).size());
		}
		// The list is read again on each call, so the index refers to its order at that moment.
		city_top = City.listAll(City.class).get(id_top); // Toma toda la lista de City y busca un indice concreto
		city_bot = City.listAll(City.class).get(id_bot);
		v_button_top.setText(city_top.dameNombre()); // Cambia el nombre principal del boton superior
		v_button_bot.setText(city_bot.dameNombre());
		// Cancelling before starting restarts the full 5 s window for every new pair.
		mCountDownTimer.cancel(); //STOP al contador
		mProgressBar.setProgress(timeouts); // Valor inicial del progress bar
        mCountDownTimer.start(); // Lo vuelve a iniciar.
	}
	
	@Override
	public void onClick(View v) { // Metodo onClick dentro del Activity
		// A null or non-numeric latitude throws here.
		Double latitude_top=Double.parseDouble(city_top.dameLat()); // Cargo la latitud del Boton superior
		Double latitude_bot=Double.parseDouble(city_bot.dameLat());
		switch (v.getId()) { // el View, que es un boton, comprueba su ID, y el switch comprueba contra que opción ha ocurrido el evento
		case R.id.button_top: // Si se ha pulsado en top...
			// The comparisons are strict, so with equal latitudes either button ends the game.
			if(latitude_top>latitude_bot){ // Compara las latitudes de la ciudad Top y la Bot
				// CORRECTO AL DARLE A TOP - Sí es el municipio mas al norte
				stayPlaying();
			}
			else {gameOver();} // Si no es el municipio mas al norte
			break;
		case R.id.button_bot:  // Si se ha pulsado a bot...
			if(latitude_top<latitude_bot){
				// CORRECTO AL DARLE A BOT - Sí es el municipio mas al norte
				stayPlaying();
			}
			else {gameOver();} // Si no es el municipio mas al norte
			break;
		}
	}
	public void stayPlaying(){ // Continuar jugando
		points++; // Incrementa los puntos.
		tv_points.setText("Points:"+points.toString()); // Actualiza el TextView de los valores
		// Quotes cycle by modulo. With 7 quotes and 9 points, index 2 is shown. The array must not
		// be empty.
		tv_quote.setText(north_quotes[points % north_quotes.length]); // Cambio de frase.
		// RESETEA EL CONTADOR! Y asigna ciudades y si se acaba el tiempo gameOver es ejecutado.
		setNewCities(); // Nuevos municipios.
	}
	
	public void gameOver(){ // Comprueba el record, se asigna y se muestra un dialog
		// Stopping the timer keeps onFinish from calling gameOver a second time while the dialog
		// is showing.
		mCountDownTimer.cancel(); // Para el countdowntimer
		//Comprueba si supera el record
		SharedPreferences prefs=getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);  // "MisPreferencias" modo privado.
		int record_r =prefs.getInt("Record", 0); // Valor default de record es 0. El registro que solicito es "Record"
		// The stored record is only replaced by a strictly higher score.
		if (points>record_r){ // comprueba si los puntos alcanzados en la partida superan el record guardado
			SharedPreferences.Editor edit = prefs.edit(); // Cambia el valor del record guardado al nuevo record
			edit.putInt("Record", points); // Se pone el valor de la variable "Record" con el valor "points"
			edit.commit(); // Se cambia el valor del dato guardado en el telefono
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // Hace referencia a la actividad
		// The dialog is not cancelable, so "ok..." is the only way out, and it closes the
		// activity.
		builder.setMessage("\nYOU LOST !! \n\n You got "+points+" points!\n") // Texto que saldrá del mensaje
		       .setCancelable(false)
		       .setPositiveButton("ok...", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           finaliza();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show(); // Muestra el mensaje
	}
	
	public void finaliza(){ // Cierra la actividad
		this.finish(); // Acabar la actividad Question
	}
	
	@Override
	protected void onDestroy() { // Al salir: para el contador y libera la publicidad
		mCountDownTimer.cancel();
		adView.destroy();
		super.onDestroy();
	}
}
