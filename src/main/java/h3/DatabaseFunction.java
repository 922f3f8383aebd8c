// A function run on a database or a cursor.
package h3;

public interface DatabaseFunction {
    Object apply(Object input);
}
