/*
 * Empty class with no members, so an instance holds no state at all.
 */
package app.model.data;

public class EmptyInfo {
}
