/*
 * Contract for a tree item with children, a depth level and an expanded flag.
 */
package com.zenreren.adsdk.adapter;

import java.util.List;

public interface ExpandableItem<T> {
    List<T> getSubItems();
    int getLevel();
    boolean isExpanded();
    void setExpanded(boolean expand);
}
