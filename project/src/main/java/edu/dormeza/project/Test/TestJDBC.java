/*
 * Prints the upper-cased results of MyMD5Util's session and token methods for fixed sample inputs,
 * separated by a blank line.
 */
package edu.dormeza.project.Test;

import edu.dormeza.project.util.MyMD5Util;

public class TestJDBC {
	
	public static void main(String[] args) {
		MyMD5Util md5Util= new MyMD5Util();
		String name="sampleuser";
		String password="123";
		System.out.println(md5Util.encryptUserSession(name,password).toUpperCase());
		System.out.println();
		System.out.println(md5Util.encryptUserToken("!demo", "1230").toUpperCase());
		
	}
}
