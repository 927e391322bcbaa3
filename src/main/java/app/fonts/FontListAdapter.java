/*
 * Shows each font path as a plain list row whose text is drawn in the typeface that the
 * FontProvider returns for that path. Row views are reused through a holder kept in each view's
 * tag.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import font.FontProvider;

public class FontListAdapter extends ArrayAdapter<String> {
  final public LayoutInflater inflater;
  final public FontProvider fonts;

  public FontListAdapter(Context context, List<String> values, FontProvider fontProvider) {
    // Resource id 0 is passed because getView inflates its own layout rather than using
    // ArrayAdapter's default.
    super(context, 0, values);
    this.inflater = LayoutInflater.from(context);
    this.fonts = fontProvider;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row already carries its ViewHolder in its tag, so the lookup and white text
    // colour run once per inflated row.
    if (convertView == null) {
      convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    String fontPath = getItem(position);
    // The typeface is reset on every bind, since a reused row keeps the previous item's font.
    holder.label.setTypeface(fonts.getTypeface(fontPath));
    holder.label.setText(fontPath);

    return convertView;
  }

  public static class ViewHolder {
    public TextView label;

    public ViewHolder(View view) {
      this.label = view.findViewById(android.R.id.text1);
      this.label.setTextColor(Color.WHITE);
    }
  }
}
