package com.WeltaRel.HappyBirthdayCousin;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market210584 {
    public void runIntent(Context ctx) {
        Resources r = ctx.getApplicationContext().getResources();
        String market_url_part = r.getString(R.string.Market210584_sublink);
        if(BuildFlags.isAmazon())
        {
            String ASIN = BuildFlags.getAmazonId(market_url_part);
            // An empty ID opens nothing and shows a short toast instead.
            if(ASIN.length() > 0)
            {
                BuildFlags.openMarket(ctx, "amzn://apps/" + ASIN, "http://www.amazon.com/gp/mas/dl/" + ASIN);
            }
            else
            {
                Toast.makeText(ctx, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if(BuildFlags.isOtherMarket())
        {
            String url = BuildFlags.getOtherMarketUrl(ctx, market_url_part);
            // A null or empty URL is skipped silently, with no toast unlike the Amazon branch.
            if(url != null && !url.equals(""))
                BuildFlags.openMarket(ctx, url, url);
        }
        else
        {
            String web_prefix;

            if(market_url_part.startsWith("details?") || market_url_part.startsWith("developer?"))
            {
                web_prefix = "http://play.google.com/store/apps/";
            }
            else if(market_url_part.startsWith("dev?"))
            {
                web_prefix = "https://play.google.com/store/apps/";
            }
            else
            {
                web_prefix = "http://play.google.com/store/";
            }

            BuildFlags.openMarket(ctx, "market://" + market_url_part, web_prefix + market_url_part);
        }
    }
}
