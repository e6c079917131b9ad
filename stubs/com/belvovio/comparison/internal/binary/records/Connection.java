// Stand-in for the diagram engine's connection point (internal.binary.records.Connection; the copy
// in the tree needs the engine's missing cell types): one row of a shape's Connection section.
package com.belvovio.comparison.internal.binary.records;

public class Connection extends CellBlock {

    private int id;
    private int ix;
    private String name = "";
    private String nameU = "";

    public Connection() {
        getX();
        getY();
        getDirX();
        getDirY();
        getAutoGen();
        getPrompt();
    }

    public ad getX() {
        return dbl("X");
    }

    public ad getY() {
        return dbl("Y");
    }

    public ad getDirX() {
        return dbl("DirX");
    }

    public ad getDirY() {
        return dbl("DirY");
    }

    public be getAutoGen() {
        return num("AutoGen");
    }

    public Str2Value getPrompt() {
        return str("Prompt");
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int ix) {
        this.ix = ix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU;
    }
}
