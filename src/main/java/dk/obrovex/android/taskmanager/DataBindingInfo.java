package dk.obrovex.android.taskmanager;

/**
 * Empty class with no fields or methods; it holds no state.
 */
public class DataBindingInfo {
}
