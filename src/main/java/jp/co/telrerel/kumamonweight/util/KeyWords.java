/*
 * Empty class with no members; it offers only its name as a type.
 */
package jp.co.telrerel.kumamonweight.util;

public class KeyWords {
}
