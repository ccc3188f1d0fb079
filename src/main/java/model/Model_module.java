/*
 * Describes one entry in a module list: a Class reference, a name string, an int icon value, and a
 * notification count. The first three are fixed at construction. The count starts at zero and
 * changes only through its setter.
 */
package model;

public class Model_module {
    private Class goto_Class;
    private String module_name;
    private int drawable_icon;
    private int notificationCount=0;

    public Model_module(Class goto_Class, String module_name, int drawable_icon) {
        this.goto_Class = goto_Class;
        this.module_name = module_name;
        this.drawable_icon = drawable_icon;
    }

    public Class getGoto_Class() {
        return goto_Class;
    }

    public String getModule_name() {
        return module_name;
    }

    public int getDrawable_icon() {
        return drawable_icon;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
