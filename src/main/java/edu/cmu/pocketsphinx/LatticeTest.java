/*
 * Declares an empty class with no fields or methods.
 */
package edu.cmu.pocketsphinx;

public class LatticeTest {

}
