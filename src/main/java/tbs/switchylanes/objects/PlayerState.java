/*
 * Lists three player states: jumping, on the ground, dying.
 */
package tbs.switchylanes.objects;

public enum PlayerState {
    JUMPING, ON_GROUND, DYING
}
