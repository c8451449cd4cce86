package io.norlefen.mynorth;

import com.orm.SugarApp;

public class MyNorthApp extends SugarApp {
	@Override
	public void onCreate() {
		super.onCreate(); // Sugar abre la base de datos
		if (City.listAll(City.class).isEmpty()) { // Solo en el primer inicio
			for (String c : getResources().getStringArray(R.array.cities)) { // nombre;latitud;longitud
				String[] p = c.split(";");
				new City(p[0], p[1], p[2]).save();
			}
		}
	}
}
