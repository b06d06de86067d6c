// Stand-in for the mPaaS push server's bind result (outside code, not served here).
package alipay.yunpushcore.rpc;

public class ResultPbPB {
    public boolean success;
    public String code;
}
