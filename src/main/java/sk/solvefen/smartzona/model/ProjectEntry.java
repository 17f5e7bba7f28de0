package sk.solvefen.smartzona.model;

import java.util.ArrayList;

public class ProjectEntry extends ProjectDetails
{
	public static int TYPE_PROJECT = 0;
	public static int TYPE_CATEGORY = 1;

    public ArrayList children;
    public PageList project;
    public LocationExtension handler;
    public RouteRecord query;

    public TagExtension target;
}
