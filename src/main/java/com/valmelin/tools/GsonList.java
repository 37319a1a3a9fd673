/*
 * Converts integer and boolean lists to JSON text with Gson and back. Nested lists are encoded one
 * level at a time: each inner list becomes its own JSON string, and the outer level is a JSON
 * array of those strings. RestoreAList2 and RestoreAList3 therefore read only text written by
 * ReturnJsonList2Integer and ReturnJsonList3Integer.
 */
package com.valmelin.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonList {

	public static String ReturnJsonList1Integer(List<Integer> sequence){
		Gson gson = new Gson();
		return (gson.toJson(sequence));
	}
	
	public static String ReturnJsonList1Boolean(List<Boolean> sequence){
		Gson gson = new Gson();
		return (gson.toJson(sequence));
	}
	
	public static String ReturnJsonList2Integer(List<List<Integer>> sequence){
		List<String> stringSequence = new ArrayList<String>();
		// [[1,2],[3]] becomes an array of the strings "[1,2]" and "[3]", not a nested JSON array.
		for(int i = 0; i < sequence.size(); i++) stringSequence.add(ReturnJsonList1Integer(sequence.get(i)));
		Gson gson = new Gson();
		return (gson.toJson(stringSequence));
	}
	
	public static String ReturnJsonList3Integer(List<List<List<Integer>>> sequence){
		List<String> stringSequence = new ArrayList<String>();
		for(int i = 0; i < sequence.size(); i++) stringSequence.add(ReturnJsonList2Integer(sequence.get(i)));
		Gson gson = new Gson();
		return (gson.toJson(stringSequence));
	}
	
	public static List<Integer> RestoreAList1(String data1){
		Gson gson1 = new Gson();
		// The TypeToken carries the element type that erasure removes, so Gson builds Integer
		// values.
		Type type1 = new TypeToken<ArrayList<Integer>>() {}.getType();
		return gson1.fromJson(data1, type1);
	}
	
	public static List<Boolean> RestoreBoolList(String data1){
		Gson gson1 = new Gson();
		Type type1 = new TypeToken<ArrayList<Boolean>>() {}.getType();
		return gson1.fromJson(data1, type1);
	}
	
	public static List<List<Integer>> RestoreAList2(String data2){
		Gson gson2 = new Gson();
		Type type2 = new TypeToken<ArrayList<String>>() {}.getType();
		// A null data2 makes Gson return null, and the size call below then throws.
		List<String> nestedList = gson2.fromJson(data2, type2);
		List<List<Integer>> newList = new ArrayList<List<Integer>>();
		for(int i = 0; i < nestedList.size(); i++){
			newList.add(RestoreAList1(nestedList.get(i)));
		}
		return newList;
	}
	
	public static List<List<List<Integer>>> RestoreAList3(String data3){
		Gson gson3 = new Gson();
		Type type3 = new TypeToken<ArrayList<String>>() {}.getType();
		// Each string here is itself level-two text, decoded by RestoreAList2.
		List<String> superNestedList = gson3.fromJson(data3, type3);
		List<List<List<Integer>>> newList = new ArrayList<List<List<Integer>>>();
		for(int i = 0; i < superNestedList.size(); i++){
			newList.add(RestoreAList2(superNestedList.get(i)));
		}
		return newList;
	}
}
