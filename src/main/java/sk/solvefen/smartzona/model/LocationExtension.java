package sk.solvefen.smartzona.model;

/**
 * Adds nothing to Location and behaves exactly like it.
 */
public class LocationExtension extends Location {

}
