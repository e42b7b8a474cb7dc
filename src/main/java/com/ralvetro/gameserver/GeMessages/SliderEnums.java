package com.ralvetro.gameserver.GeMessages;

/**
 * Names shared with the Unity game and the error dialog. The constant names travel as plain strings
 * in the JSON, so they keep the exact spelling the game expects.
 */
public class SliderEnums {

    /**
     * The "type" of a GEMessage between native code and Unity.
     */
    public enum GEMessageType {
        initialised,
        loadGame,
        gameLoaded,
        unityClose,
        localizationInfo,
        UpdateUnityBalance,
        message
    }

    /**
     * The "messageType" inside the args of a "message" GEMessage.
     */
    public enum GEArgsMessageType {
        error
    }

    /**
     * Button titles of the error dialog; the title is the key the game looks up.
     */
    public enum ErrorActionTitle {
        OK("OK"),
        CLOSE("CLOSE");

        private final String title;

        ErrorActionTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * What the game does when an error dialog button is pressed.
     */
    public enum ErrorActionType {
        CLOSE(1),
        DISMISS(2),
        RELOAD(3);

        private final int errorType;

        ErrorActionType(int errorType) {
            this.errorType = errorType;
        }

        public int getErrorType() {
            return errorType;
        }
    }

    public enum GameProgressStatus {
        GameProgressCompleted
    }

    /**
     * The slider games, named as the game list and the game server name them.
     */
    public enum GameType {
        ivyslidereuroroulette,
        ivysliderblackjack,
        ivysliderperfectblackjackpro,
        ivyminislidereuroroulette
    }
}
