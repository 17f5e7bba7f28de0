package sk.solvefen.smartzona.model;

/**
 * Adds nothing to SectionBase and behaves exactly like it.
 */
public class SectionRecord extends SectionBase {
}
