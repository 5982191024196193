package app.shared.core.print.type.net;

/**
 * The printer IP change screen as its presenter drives it.
 */
public interface ChangeIpView {

    void setErrorInfo(String text);

    void setOldAddress(String address);

    void notifyNoNetwork();

    void notifyModifyStart();

    void notifyModifySuccess();

    void notifyModifyFailed();

    void notifyInvalidOldAddress();

    void notifyInvalidNewAddress();

    void setNewAddress(String address);

    void showGenerateProgress();

    void hideGenerateProgress();

    void showModifyProgress();

    void hideModifyProgress();
}
