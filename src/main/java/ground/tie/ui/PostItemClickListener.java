/*
 * Brand menu listener. It stores the tapped position as Post.selectedIndex and calls
 * showSelectedItem, which retitles the bar when that index is in range.
 */
package ground.tie.ui;

import android.view.View;
import android.widget.AdapterView;

class PostItemClickListener implements AdapterView.OnItemClickListener {
	final Post post;

	PostItemClickListener(Post postact) {
		post = postact;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		post.selectedIndex = position;
		post.showSelectedItem();
	}
}
