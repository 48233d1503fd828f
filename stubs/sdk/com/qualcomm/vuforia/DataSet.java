// Stand-in for the Vuforia SDK's DataSet (see Vuforia): reads the target names (<ImageTarget name>)
// of a data set's XML file, from the app's assets or an absolute path.
package com.qualcomm.vuforia;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataSet {

	final ArrayList<String> targets = new ArrayList<String>();

	public boolean load(String path, int storageType) {
		try {
			InputStream in = storageType == STORAGE_TYPE.STORAGE_APPRESOURCE
					? Vuforia.context.getAssets().open(path) : new FileInputStream(path);
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("ImageTarget");
			in.close();
			for (int i = 0; i < list.getLength(); i++) {
				targets.add(((Element) list.item(i)).getAttribute("name"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
