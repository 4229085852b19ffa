package net.zalnemex.myplatform.view;

/**
 * The screen that asks for a version check (login, Mine tab, settings) and shows what the
 * presenter found.
 */
public interface IUpdaterView {
    /**
     * 选择更新方式
     */
    void selectUpload(int listType);

    /**
     * 显示新版本信息, funModel = the server's checkVersion data as JSON
     */
    void showUploadFunList(String funModel);
}
