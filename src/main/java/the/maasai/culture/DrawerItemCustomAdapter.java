/*
 * Builds one list row per DataModel, setting the row's icon and name from the array given at
 * construction.
 */
package the.maasai.culture;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;
    int layoutResourceId;
    DataModel data[] = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast requires the context passed in to be an Activity, and any other Context throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        // A new row is inflated on every call and convertView is not reused, and false leaves
        // attaching the row to the list.
        View listItemView = inflater.inflate(layoutResourceId, parent, false);

        ImageView drawerImageView = listItemView.findViewById(R.id.imageViewIcon);
        TextView nameTextView = listItemView.findViewById(R.id.textViewName);

        DataModel dataModel = data[position];

        drawerImageView.setImageResource(dataModel.icon);
        nameTextView.setText(dataModel.name);

        return listItemView;
    }
}
