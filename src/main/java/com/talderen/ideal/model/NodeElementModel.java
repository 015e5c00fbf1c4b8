/*
 * Describes one node of a hierarchy: an id, a name, three int values, a list of outlet details and
 * an ordered set of child nodes of the same type, so a whole tree hangs from one root node.
 */
package com.talderen.ideal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * Model for ChildNodeelement
 */
public class NodeElementModel implements Serializable, Comparator<NodeElementModel> {
    private int id;
    private String name;
    private int user;
    private int outlets;
    private int permissions;

    /**
     * A LinkedHashSet keeps children in insertion order. Because this class does not override
     * equals or hashCode, the set drops only a second add of the very same object, not a different
     * node with equal fields.
     */
    private LinkedHashSet<NodeElementModel> childNodeElementModelTreeSet;
    private ArrayList<OutletDetails> outletDetailsArrayList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getOutlets() {
        return outlets;
    }

    public void setOutlets(int outlets) {
        this.outlets = outlets;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public LinkedHashSet<NodeElementModel> getChildNodeElementModelTreeSet() {
        return childNodeElementModelTreeSet;
    }

    public void setChildNodeElementModelTreeSet(LinkedHashSet<NodeElementModel> childNodeElementModelTreeSet) {
        this.childNodeElementModelTreeSet = childNodeElementModelTreeSet;
    }

    public ArrayList<OutletDetails> getOutletDetailsArrayList() {
        return outletDetailsArrayList;
    }

    public void setOutletDetailsArrayList(ArrayList<OutletDetails> outletDetailsArrayList) {
        this.outletDetailsArrayList = outletDetailsArrayList;
    }

    /**
     * Reports every pair as equal, so a stable sort with this comparator leaves nodes in their
     * input order.
     */
    @Override
    public int compare(NodeElementModel o1, NodeElementModel o2) {
        return 0;
    }
}
