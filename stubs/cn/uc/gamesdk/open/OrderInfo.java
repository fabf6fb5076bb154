/*
 * Stand-in for the UC game SDK's order (cn.uc.gamesdk), a sign-in and billing service that is not
 * rebuilt here: the order the stand-in's pay creates from the game's pay parameters, handed to the
 * receivers with the order-created and pay-page-left events.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {

    private final String orderId;
    private final String cpOrderId;
    private final String orderAmount;

    public OrderInfo(String orderId, String cpOrderId, String orderAmount) {
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
    }
}
