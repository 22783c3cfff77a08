/*
 * Extends MCQCategoryProperty with a mock-with-direction flag, an id alias and a copy helper.
 * getId and setId read and write the parent's catId, so both names hold one value.
 */
package letest.ncertbooks.model;

import com.landelio.bean.MCQCategoryProperty;

import java.io.Serializable;

public class CategoryProperty extends MCQCategoryProperty implements Serializable, Cloneable {

    private boolean isMockWithDirection;

    public CategoryProperty(boolean enableFirebase) {
        super(enableFirebase);
    }

    /**
     * Static factory that returns a fresh instance through the no-argument constructor; it sets no
     * fields.
     */
    public static CategoryProperty Builder() {
        return new CategoryProperty();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getId() {
        return getCatId();
    }

    public boolean isMockWithDirection() {
        return isMockWithDirection;
    }

    public void setId(int id) {
        setCatId(id);
    }

    public void setMockWithDirection(boolean mockWithDirection) {
        isMockWithDirection = mockWithDirection;
    }

    public CategoryProperty() {

    }

    /**
     * Copies through clone(); if that throws, it prints the stack trace and returns a new empty
     * CategoryProperty rather than null.
     */
    @Override
    public CategoryProperty getClone() {
        try {
            return (CategoryProperty) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new CategoryProperty();
    }
}
