// Stand-in for the Baidu map SDK's Overlay: something a MapView draws over the map.
package com.baidu.mapapi.map;

public class Overlay {
}
