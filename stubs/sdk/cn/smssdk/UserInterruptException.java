// Stand-in for Mob SMSSDK's exception for a request the user broke off (called members only).
package cn.smssdk;

public class UserInterruptException extends Exception {
}
