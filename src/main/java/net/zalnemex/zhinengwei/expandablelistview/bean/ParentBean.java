package net.zalnemex.zhinengwei.expandablelistview.bean;

import java.util.List;

/**
 * One group of the grouped checkbox list: its title, its rows, whether it is expanded, its
 * "select all" mark (isCheck "1" when all were added, "" otherwise) and the number of items
 * chosen when the mark last changed.
 */
public class ParentBean {
    private String title;
    private boolean expanded;
    private List<ChildBean> childBeanList;
    private String isCheck = "";
    private int size;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<ChildBean> getChildBeanList() {
        return childBeanList;
    }

    public void setChildBeanList(List<ChildBean> childBeanList) {
        this.childBeanList = childBeanList;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
