package utils;

//Marks the activity that hosts the vitals fragments
public interface FragmentUpdate {
}
