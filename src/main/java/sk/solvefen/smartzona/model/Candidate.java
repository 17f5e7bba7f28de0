/*
 * Mutable value of six public fields that the full constructor assigns in one call. The
 * no-argument constructor leaves the strings null and the ints 0 for callers to fill in.
 */
package sk.solvefen.smartzona.model;

public class Candidate {
    public Candidate() {
    }

    public Candidate(String name, int id, int kind, String action, int sortOrder, String image) {
        this.name = name;
        this.id = id;
        this.kind = kind;
        this.action = action;
        this.sortOrder = sortOrder;
        this.image = image;
    }

    public String name;
    public int id;
    public int kind;
    public String action;
    public int sortOrder;
    public String image;

}
