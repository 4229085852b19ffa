package net.zalnemex.zhinengwei;

/**
 * Fixed key lists of the app.
 */
public class MessageType {

    /**
     * Fault parts offered when a fault is recorded: getName() is stored as fault_part, getId() as
     * fault_id; toString() is the name, for spinners.
     */
    public enum guzhangTypeKeys {
        Dianqixitong_Noti(1, "电气系统"),
        Donglichuanshu_Noti(2, "动力传输"),
        Fadongji_Noti(3, "发动机"),
        Huizhuanxitong_Noti(4, "回转系统"),
        Kongtiaoxitong_Noti(5, "空调系统"),
        Ranyouxitong_Noti(6, "燃油系统"),
        Shangbugongzuoxitong_Noti(7, "上部工作系统"),
        Yeya_Noti(8, "液压"),
        Zhuangxianghedipan_Noti(9, "转向和底盘"),
        Qita_Noti(10, "其他");

        private final int id;
        private final String name;

        guzhangTypeKeys(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Message types (msg_type) with the title of their message list, for the types the app
     * itself handles (see push.MessageJumpHelper).
     */
    public enum MessageTypeKeys {
        H5_Noti(5, "消息通知"),
        Suoche_Noti(6, "锁车通知"),
        Baoxiu_Noti(18, "报修通知"),
        Paigong_Noti(19, "派工通知"),
        Mima_Noti(20, "密码到期提醒");

        private final int id;
        private final String name;

        MessageTypeKeys(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
