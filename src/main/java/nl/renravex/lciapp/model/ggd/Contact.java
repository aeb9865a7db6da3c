/*
 * Common view of a contact method: a description plus the value to show or use.
 */
package nl.renravex.lciapp.model.ggd;

public interface Contact {

    String getDescription();

    String getContactValue();

}
