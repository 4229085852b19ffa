/*
 * Carries a list of on-site contacts, each a contact name and a phone number, inside a Data
 * object. All three classes are Serializable. Data and ContactsItem are inner classes, so
 * serializing one also writes its enclosing instance.
 */
package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人 Model
 */

public class ContactsModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {
        /**
         * Null until a list is set; getContacts_list returns it as it is.
         */
        private List<ContactsItem> contacts_list;

        public List<ContactsItem> getContacts_list() {
            return contacts_list;
        }

        public void setContacts_list(List<ContactsItem> contacts_list) {
            this.contacts_list = contacts_list;
        }

        public class ContactsItem implements Serializable {
            private String locale_contacts;
            private String locale_phone;

            public String getLocale_contacts() {
                return locale_contacts;
            }

            public void setLocale_contacts(String locale_contacts) {
                this.locale_contacts = locale_contacts;
            }

            public String getLocale_phone() {
                return locale_phone;
            }

            public void setLocale_phone(String locale_phone) {
                this.locale_phone = locale_phone;
            }
        }
    }
}
