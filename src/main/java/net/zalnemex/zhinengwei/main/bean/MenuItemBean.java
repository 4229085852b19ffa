/*
 * Holds one home-grid tile inside two nested static classes. The outer classes carry no fields,
 * and ListBean stores a module id, a name, a sort value and a drawable int.
 */
package net.zalnemex.zhinengwei.main.bean;

/**
 * Home-grid menu item. MainMenueAdapter builds the ListBean tiles from MyApplication.homeFunlist.
 */
public class MenuItemBean {

    public static class DataBean {

        /**
         * Each tile's values are set one by one through setters after construction.
         */
        public static class ListBean {
            private String module_id;
            private String module_name;
            private String sort;
            private int drawable;

            public String getModule_id() {
                return module_id;
            }

            public void setModule_id(String module_id) {
                this.module_id = module_id;
            }

            public void setModule_name(String module_name) {
                this.module_name = module_name;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setDrawable(int drawable) {
                this.drawable = drawable;
            }
        }
    }
}
