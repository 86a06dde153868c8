package galritix;

/**
 * What a PvP round tells the game: an error, normal (single player) mode, a player's turn
 * starting, the round left, or the round over.
 */
public interface OnPvpActionListener {
    void onError(String message);

    void onNormalMode();

    void onPlayerStart(String playerName);

    /**
     * Unlike onPvpFinish, this means the round was left rather than ended.
     */
    void onPvpExit();

    void onPvpFinish();
}
