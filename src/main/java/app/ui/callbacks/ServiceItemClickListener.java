/*
 * Handles a tap on a position in a list of links given at construction. A link that passes web URL
 * checks is opened with a VIEW intent, and any exception from starting it is swallowed. Any other
 * link is matched against the service field of each ItemModel, and the first match's details are
 * passed as extras to OrderActivity. A link with no matching item does nothing.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.dorteren.smartinsta.Activity.OrderActivity;
import com.dorteren.smartinsta.Fragment.ServicesFragment;
import com.dorteren.smartinsta.Model.ItemModel;
import com.dorteren.smartinsta.MyApplication;

import interfaces.ItemClickListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public final class ServiceItemClickListener implements ItemClickListener {
    /**
     * Indexed by the clicked position, so a position beyond its size throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList<String> links;
    public final ServicesFragment fragment;
    public final ArrayList<ItemModel> items;

    @Override
    public final void onItemClick(int i) {
        Object link = this.links.get(i);
        Intrinsics.checkNotNullExpressionValue(link, "get(...)");
        String selectedLink = (String) link;
        String storedValue = MyApplication.storedValue;
        MyApplication.AppLogger.log("selectedLink:".concat(selectedLink));
        int zero = ServicesFragment.zero;
        ServicesFragment servicesFragment = this.fragment;
        servicesFragment.getClass();
        boolean isUrl = false;
        // A link counts as a URL only if java.net.URL parses it, URLUtil accepts it and
        // Patterns.WEB_URL matches all of it; a bare value such as 12 fails at the URL constructor
        // and is treated as a service key.
        try {
            new URL(selectedLink);
            if (URLUtil.isValidUrl(selectedLink) && Patterns.WEB_URL.matcher(selectedLink).matches()) {
                isUrl = true;
            }
        } catch (MalformedURLException e) {
        }
        if (isUrl) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(selectedLink));
                intent.setFlags(268435456);
                servicesFragment.startActivity(intent);
            } catch (Exception e) {
            }
            return;
        }
        // A link that is not a web URL names the service to order.
        Iterator<ItemModel> it = this.items.iterator();
        ItemModel itemModel = null;
        // A linear search: when several items share a service value, the first in list order wins,
        // and an exhausted iterator leaves itemModel null.
        while (true) {
            if (!it.hasNext()) {
                itemModel = null;
                break;
            }
            itemModel = it.next();
            if (Intrinsics.areEqual(itemModel.getService(), selectedLink)) {
                break;
            }
        }
        if (itemModel == null) {
            return;
        }
        Intent intent2 = new Intent(servicesFragment.requireContext(), OrderActivity.class);
        intent2.putExtra("id", itemModel.getId());
        // serviceName is always sent empty; each of the other extras comes from the matched item.
        intent2.putExtra("serviceName", "");
        intent2.putExtra("name", itemModel.getName());
        intent2.putExtra("desc", itemModel.getDesc());
        intent2.putExtra("category", itemModel.getCategory());
        intent2.putExtra("min", itemModel.getMin());
        intent2.putExtra("max", itemModel.getMax());
        intent2.putExtra("rate", itemModel.getRate());
        intent2.putExtra("type", itemModel.getType());
        servicesFragment.startActivity(intent2);
    }

    public ServiceItemClickListener(ArrayList<String> links, ServicesFragment servicesFragment, ArrayList<ItemModel> items) {
        this.links = links;
        this.fragment = servicesFragment;
        this.items = items;
    }

    @Override
    public final void onReset() {
    }
}
