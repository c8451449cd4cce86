package io.norlefen.mynorth;

import com.orm.SugarRecord;

public class City extends SugarRecord<City> {
	/**
	 * Coordinates are kept as text. Latitude must hold a decimal number, because the game parses
	 * it with Double.parseDouble.
	 */
	private String nombre, imagen, lat, lon; // Variables propias

	/**
	 * SugarRecord builds rows read from the database through this empty constructor.
	 */
	public City(){ // Constructor vacio
	}
	
	public City(String name, String lati, String longi){ // Constructor con 3 strings como parametros
		this.nombre=name;
		this.lat=lati;
		this.lon=longi;
	}
	
	public void ponerNombre(String name){
		this.nombre=name; // Asigna el nombre cambiando el atributo del objeto City
	}
	
	public void ponerLat(String lati){
		this.lat=lati;
	}
	
	public void ponerLon(String longi){
		this.lon=longi;
	}
	
	public String dameNombre(){
		return this.nombre;
	}
	
	public String dameLat(){
		return this.lat;
	}
	
	public String dameLon(){
		return this.lon;
	}
}
