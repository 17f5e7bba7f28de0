/*
 * Holds one selectable entry with its text, label, type, code, status, sort order and image name.
 * The label and text getters return an empty string in place of null.
 */
package sk.welvilor.common.item;

import sk.solvefen.smartzona.AppSettings;

public class ListItem {

	public ListItem() {}

	public ListItem(String text, String label, int type, String imageName) {
		super();
		this.type = type;
		this.label = label;
		this.text = text;
		this.imageName = imageName;
	}
	private int sortOrder;
	private String label;
	private String code;
	private String text;
	private int type;
	private int status;
	private String imageName;
	
	public String getImageName() {
		return imageName;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getType() {
		return type;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	/**
	 * An item without a code matches when its type equals the argument. An item with a code
	 * matches when its status equals the active project id. For example, code null and type 3
	 * matches 3, while code "A" ignores the type.
	 */
	public boolean matchesType(int type) {
		return (( this.getType()==type && (this.getCode()==null || this.getCode().length()==0))
				|| 
				(this.getCode()!=null && this.getCode().length()>0 && this.getStatus() == AppSettings.getActiveProjectId()));
	}
	public String getLabel() {
		return label==null?"":label;
	}
	public String getText() {
		return text==null?"":text;
	}
	public String getDisplayText() {
		return text==null? "#ICO:"+getImageName(): text;
	}
	public String getCode() {
		return code;
	}
	public int getStatus() {
		return status;
	}





	@Override
	public String toString() {
		return getText();
	}

}
