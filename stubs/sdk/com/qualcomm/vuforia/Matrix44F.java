// Stand-in for the Vuforia SDK's Matrix44F (see Vuforia): a 4x4 matrix; no poses exist here.
package com.qualcomm.vuforia;

public class Matrix44F {
}
