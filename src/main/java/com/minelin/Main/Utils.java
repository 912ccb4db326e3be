/*
 * Random helpers for the game cycle: a float in a range for waits, a random pick from a list, and
 * a generated arithmetic question with its answer.
 */
package com.minelin.Main;

import java.util.ArrayList;
import java.util.Random;

public class Utils {
	public static float getRandomFloatInRange(float min,float max) {
		Random r = new Random();
		// Scales nextFloat into the range, e.g. min 400, max 600 and 0.25 give 450.
		return r.nextFloat() * (max - min) + min;
	}

	public static String getRandomString(ArrayList<String> list) {
		// An empty list gives null, which callers treat as nothing to pick.
		if (list.size() == 0 ) {
			return null;
		}
		if (list.size() == 1) {
			return list.get(0);
		}
		Random rand = new Random();
		return list.get(rand.nextInt(list.size()));
		
	}
	
	public static ArrayList<String> makeMathQ() {
	  ArrayList<String> QA = new ArrayList<String>();
	  // Three near-equal branches: two numbers 1–100 added, 1–20 times 1–6, or 1–100 minus 1–50,
	  // which can be negative, e.g. 10 − 40 = −30.
	  double choose = Math.random();
	  if (choose < 0.3333) {
		  int rN1 = (int)(100* Math.random()) + 1 ;
		  int rN2 = (int)(100* Math.random()) + 1;
		  QA.add(rN1 + " + " + rN2);
		  int randomNumberAdd = rN1 + rN2;
		  QA.add(String.valueOf(randomNumberAdd));
	  } else if (choose < 0.6666) {
		  int rN1 = (int)(20* Math.random()) + 1;
		  int rN2 = (int)(6* Math.random()) + 1;
		  QA.add(rN1 + " * " + rN2);
		  int randomNumberMul = rN1 * rN2;
		  QA.add(String.valueOf(randomNumberMul));
	  } else {
		  int rN1 = (int)(100* Math.random()) + 1;
		  int rN2 = (int)(50* Math.random()) + 1;
		  QA.add(rN1 + " - " + rN2);
		  int randomNumberMinus = rN1 - rN2;
		  QA.add(String.valueOf(randomNumberMinus));
	  }

	  // Index 0 is the question text and index 1 the answer.
	  return QA;
	}
}
