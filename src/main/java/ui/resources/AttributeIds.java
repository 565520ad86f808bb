/*
 * Exposes a static one-element array of attribute ids; the reference is final, but its element can
 * still be reassigned.
 */
package ui.resources;

public abstract class AttributeIds {
    public static final int[] attributeIds = new int[]{2130968904};
}
