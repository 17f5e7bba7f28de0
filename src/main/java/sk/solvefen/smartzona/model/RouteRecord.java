package sk.solvefen.smartzona.model;

/**
 * Adds nothing to RouteBase and behaves exactly like it.
 */
public class RouteRecord extends RouteBase {
}
