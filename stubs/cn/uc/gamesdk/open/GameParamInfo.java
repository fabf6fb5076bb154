/*
 * Stand-in for the UC game SDK's game settings (cn.uc.gamesdk), a sign-in and billing service that
 * is not rebuilt here: holds what the game passes to initSdk under "gameParams".
 */
package cn.uc.gamesdk.open;

public class GameParamInfo {

    private int gameId;
    private boolean enableUserChange;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
