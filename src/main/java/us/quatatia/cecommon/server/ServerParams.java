/*
 * Collects a request's path, ordered name-value parameters, HTTP method and optional body through
 * chained setters that each return the same object.
 */
package us.quatatia.cecommon.server;

import java.util.LinkedList;
import java.util.List;

import us.quatatia.cecommon.data.ParamValue;

class ServerParams {

	public enum Method{
		Get, Post
	}

	public String path;

	/**
	 * A list rather than a map keeps insertion order and allows repeated names, which the list
	 * form of addParam needs for multi-value parameters.
	 */
	public LinkedList<Param> params = new LinkedList<Param>();

	/**
	 * Requests default to GET until setMethod changes it.
	 */
	public Method method = Method.Get;
	
	public String body;

	public ServerParams setPath(String path){
		this.path = path;
		return this;
	}
	
	/**
	 * Numeric values are stored as their decimal strings, so 42 becomes "42".
	 */
	public ServerParams addParam(String name, int value){
		return this.addParam(name, Integer.toString(value));
	}
	
	public ServerParams addParam(String name, long value){
		return this.addParam(name, Long.toString(value));
	}
	
	public ServerParams addParam(String name, String value){
		this.params.add(new Param(name, value));
		return this;
	}
	
	/**
	 * Adds one parameter per element under the same name, using each element's toString. An empty
	 * list adds nothing, and a null element throws a NullPointerException.
	 */
	public ServerParams addParam(String name, List values ){
		for(Object value : values){
			this.addParam(name, value.toString());
		}
		return this;
	}
	
	/**
	 * Stores whatever string value.val() returns.
	 */
	public ServerParams addParam(String name, ParamValue value){
		return this.addParam(name, value.val());
	}

	public ServerParams setMethod(Method method){
		this.method = method;		
		return this;
	}
	
	public ServerParams setBody(String body){
		this.body = body;
		return this;
	}
	
	public static class Param{
		public String name;
		public String value;
		
		public Param(String name, String value){
			this.name = name;
			this.value = value;
		}
	}
}
