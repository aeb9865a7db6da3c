package filter;

/**
 * The specific condition a ConditionFilter is checked against.
 */
public interface FilterInput {

}
