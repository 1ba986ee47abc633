/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package app.model.data;

public class EmptyData {
}
