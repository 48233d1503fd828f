/*
 * Plain mutable holder for three int values.
 */
package data.green.dialog;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
