/*
 * Loads category and product data for CategoryTabFragment and fills its pages. The worker thread
 * either restores cached data or parses the response. On the main thread, applyProducts creates
 * pages or merges the new products into the existing ones. It then attaches the pager adapter
 * once, marks every page for loading and hides the spinner.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

import com.norratix.store.model.MessageStore;

class ProductLoadTask extends AsyncTask<JSONObject, Integer, MessageStore> {
	final CategoryTabFragment owner;

    ProductLoadTask(CategoryTabFragment fragment) {
        this.owner = fragment;
    }
    
    protected MessageStore loadProducts(JSONObject ... params){
    	MessageStore store = new MessageStore();
    	// A null response returns the empty MessageStore created above, not null.
    	if(params[0] != null){
    		if(!owner.hasPages()){
    	    	// Without pages the cache is used, and the response passed in is ignored.
    	    	store = owner.restoreFromCache();
    	    	
    		}else{
    			store = owner.parseResponse(params[0]);
    		} 
    	}
		return store;
    	
    }
    
    protected void applyProducts(MessageStore store){
    	if(store != null){
        	owner.categories = store.getCategories();
        	List products = store.getProductLists();
    		if(owner.pages == null){
    			owner.buildPages(products);
    		}else{
    			int size = products.size();
    			List<AppGridFragment> pages = owner.pages;
    			// Pages are sorted before the loop, so page i pairs with product list i. There
    			// must be at least as many pages as product lists.
    			owner.sortPages(pages);
    			for(int i=0;i<size;i++){
    				AppGridFragment f = pages.get(i);
    				// Products are added only if the page lacks some of them; a batch that only
    				// partly overlaps the page is still appended whole.
    				if(f.getItems() != null && !f.getItems().containsAll((Collection) products.get(i))){
        				f.getItems().addAll((Collection) products.get(i));
            		}
    				f.notifyAdapter();
    				// For example, a batch of 7 products on the page for the current categoryId
    				// marks that page as having no more data; a batch of 10 does not.
    				if(((List) products.get(i)).size() < 10 && owner.categoryId == f.getTypeId()){
    					f.setNoMoreData(true);
    				}
    			}
    		}
        	
    		if(owner.pagerAdapter == null){
    			owner.applyAdapter();
    		}
    		
    		// This relies on owner.pages being set by now, including after buildPages.
    		for (int index = 0; index < owner.pages.size(); index++) {
            	AppGridFragment fragment = (AppGridFragment) owner.pages.get(index);
            	fragment.setNeedLoad(true);
            }
    		
    		owner.loadingView.setVisibility(View.GONE);
    	}
    }
    
	@Override
	protected MessageStore doInBackground(JSONObject... params) {
		return loadProducts(params);
	}

	@Override
	protected void onPostExecute(MessageStore result) {
		applyProducts(result);
	}
}
