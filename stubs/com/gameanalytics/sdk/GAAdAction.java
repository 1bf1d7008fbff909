// Stand-in for GameAnalytics' ad actions.
package com.gameanalytics.sdk;

public enum GAAdAction { Show, FailedShow, Clicked }
