// Stand-in for Umeng social's request type (obfuscated name kept as the app calls it).
package com.umeng.socialize.controller;

public enum a_2 {
	SOCIAL
}
