/*
 * Prints sample substring results for stripping an 11-character folder prefix and a leading '#'.
 */
package edu.dormeza.project.Test;

public class TestsubString {
    public static void main(String[] args) {
        String text = "personPict/1555077161716.png";
        String te="#123";
        // "personPict/" is 11 characters, so substring(11,24) gives the 13-digit name,
        // substring(11) adds ".png", and the length is 28.
        System.out.println(text+":::"+text.substring(11,24)+":::"+text.substring(11)+":::"+text.length());
        System.out.println(te.substring(1));
    }
}
